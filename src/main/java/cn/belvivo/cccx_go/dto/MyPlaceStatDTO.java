package cn.belvivo.cccx_go.dto;

/**
 * The user's footprints in numbers: the places they have been to and those they want to go to.
 */
public class MyPlaceStatDTO {

    Stat stat;

    public Stat getStat() {
        return stat;
    }

    public void setStat(Stat stat) {
        this.stat = stat;
    }

    public static class Stat {

        int gone;
        int wantgo;

        public int getGone() {
            return gone;
        }

        public void setGone(int gone) {
            this.gone = gone;
        }

        public int getWantgo() {
            return wantgo;
        }

        public void setWantgo(int wantgo) {
            this.wantgo = wantgo;
        }
    }
}
