/*
 * Contract for a location service that broadcasts results to LocationCallback observers and keeps
 * a cached city, a locating flag and a tag.
 */
package app.location;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface LocationMgr extends ICMMgr,ICMObserver<LocationCallback> {

    boolean isLocationRequired();

    String getCachedCity();

    void stopLocating();

    void destroy();

    boolean isLocating();

    Object getTag();

    void setLocating(boolean locating);

    void restartLocating();

    void setTag(Object tag);
}
