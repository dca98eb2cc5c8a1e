package state;

import com.dorlarex.wz.bean.UserInfoEntity;

/**
 * Who the user is in this run: the signed-in account (null when signed out) and this device's
 * attribution.
 */
public final class UserState {

    public static UserInfoEntity.DataDTO userInfo;

    public static String advertPlanId;

    public static int ascribeResultCode;

    public static boolean attributionSuccess;

    private UserState() {
    }
}
