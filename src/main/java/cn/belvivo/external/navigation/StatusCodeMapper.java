package cn.belvivo.external.navigation;

public class StatusCodeMapper {
    // Maps a raw order status to the UI order status; unlisted values are returned unchanged.
    public static int mapStatus(int originStatus) {
        switch (originStatus) {
            case 1:
            case 2:
                return -1;
            case 3:
            case 8:
                return 3;
            case 4:
                return 7;
            case 5:
                return 4;
            case 6:
                return 6;
            case 7:
                return 5;
            case 9:
                return 1;
            case 10:
                return 8;
            case 12:
                return 2;
            case 13:
                return 9;
            default:
                return originStatus;
        }
    }
}
