package cm.scene2.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Scene names: "page_*" open a full page, "pull_*" a pop-up alert and "tips_*" a tip, of which
 * the optimizing ones (boost, clean, cool, battery) run an optimizing page. The special pages
 * (lock, charge, ad, news) are no common scene.
 */
public class UtilsScene {
    private static final List<String> SPECIAL_PAGES = Arrays.asList("page_lock", "page_charge", "page_ad", "page_news");
    private static final List<String> OPTIMIZING = Arrays.asList("boost", "clean", "cool", "battery");

    public static boolean isPageScene(String scene) {
        return scene != null && scene.startsWith("page_") && !SPECIAL_PAGES.contains(scene);
    }

    public static boolean isPullScene(String scene) {
        return scene != null && scene.startsWith("pull_");
    }

    public static boolean isTipsScene(String scene) {
        return scene != null && scene.startsWith("tips_");
    }

    public static boolean isOptimizingScene(String scene) {
        return isTipsScene(scene) && OPTIMIZING.contains(getOutCommonPageName(scene));
    }

    public static boolean isCommonScene(String scene) {
        return isPageScene(scene) || isPullScene(scene) || isTipsScene(scene);
    }

    /**
     * The scene's name without its kind, "tips_clean" giving "clean".
     */
    public static String getOutCommonPageName(String scene) {
        return scene.substring(scene.indexOf('_') + 1);
    }
}
