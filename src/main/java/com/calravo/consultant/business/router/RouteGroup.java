package com.calravo.consultant.business.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * One router group holding one screen's path, added at start since no route processor runs.
 */
public class RouteGroup implements IRouteGroup {

    private final String path;
    private final Class<? extends Activity> destination;

    /**
     * The path must start with '/' and contain a second '/'.
     */
    public RouteGroup(String path, Class<? extends Activity> destination) {
        this.path = path;
        this.destination = destination;
    }

    /**
     * The group is the path's first segment, as the router reads it: "/user/login" is in "user".
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // If there is no second '/', indexOf returns -1 and substring throws. "/user/login" gives
        // "user", and "/web/" gives "web".
        String group = path.substring(1, path.indexOf('/', 1));
        // Keyed by the full path, so a group with the same path replaces the earlier entry.
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, destination, path, group, null, -1, Integer.MIN_VALUE));
    }
}
