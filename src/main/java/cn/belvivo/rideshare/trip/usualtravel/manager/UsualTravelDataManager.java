package cn.belvivo.rideshare.trip.usualtravel.manager;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelInfo;

/**
 * The usual routes of one role (driver or passenger) as loaded by the list page, shared with the
 * pages that change them: one list instance per role, filled in place.
 */
public class UsualTravelDataManager {

    /** The route editor's result ops (CommonRouteActivity's "commonRouteOp"). */
    static final int OP_CREATED = 1;
    static final int OP_UPDATED = 2;
    static final int OP_DELETED = 3;

    private static UsualTravelDataManager driverManager;
    private static UsualTravelDataManager passengerManager;

    private final List<UsualTravelInfo> list = new ArrayList<>();

    public static synchronized UsualTravelDataManager getInstance(boolean isDriver) {
        if (isDriver) {
            if (driverManager == null) {
                driverManager = new UsualTravelDataManager();
            }
            return driverManager;
        }
        if (passengerManager == null) {
            passengerManager = new UsualTravelDataManager();
        }
        return passengerManager;
    }

    public List<UsualTravelInfo> getList() {
        return list;
    }

    /**
     * Applies the editor's result to the route at position: a deleted route leaves the list (true).
     * A created or changed route is not rebuilt here (its card fields come only from the server):
     * false, the list shows it after its next load.
     */
    public boolean updateRoute(int op, RouteData routeData, int position) {
        if (op == OP_DELETED && position >= 0 && position < list.size()) {
            list.remove(position);
            return true;
        }
        return false;
    }

    /** The page that showed the list is gone: the list is emptied (the next page loads it again). */
    public void release() {
        list.clear();
    }
}
