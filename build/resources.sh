#!/usr/bin/env bash
# Runs in generate-sources: unpacks each AAR's classes onto the class path, rewrites what Debian's
# aapt (v1) rejects in the AAR resources, then links all resources into target/resources.ap_ and
# writes R for the app packages and for every AAR package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="cm.largeboard:com.bramerel.app:cm.lib"

unpack() { # $1: class path file, $2: classes folder; prints the res folders and packages
  tr ':' '\n' < "$1" | grep '\.aar$' | while read -r aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
          s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
          s{(<attr name="android:[^"]*")\s+format="[^"]*"}{$1}g;
          s{<attr format="[^"]*"\s+(name="android:)}{<attr $1}g;
          s{"\@id/}{"\@+id/}g'
      fi
    fi
    mkdir -p "$2"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
    echo "$dir $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  done
}

unpack "$T/aar-main.txt" "$T/classes" > "$T/aar-main.list"
unpack "$T/aar-test.txt" "$T/test-classes" > /dev/null

res_args=(-S src/main/res)
packages="$APP_PACKAGES"
while read -r dir pkg; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages="$packages:$pkg"
done < "$T/aar-main.list"

gen="$T/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res_args[@]}" -A src/main/assets -J "$gen" --extra-packages "$packages" -F "$T/resources.ap_"
find "$gen" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs'

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=cm.videoplayer
PROPS
