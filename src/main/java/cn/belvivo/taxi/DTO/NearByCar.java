/*
 * Plain data holder for one nearby car: an id, a driver number, an icon URL, a service type, the
 * float fields dir and direction, and the coordinates lt and lg. Nothing is validated.
 */
package cn.belvivo.taxi.DTO;

public class NearByCar {
        /**
         * dir and direction are separate fields with their own accessors. Neither constructor sets
         * direction.
         */
        private float dir;
        private float direction;
    private String driverNo;
    private String iconUrl;
        private String id;
        private double lt;
        private double lg;
        private int serviceType;

     /**
      * Fills id and driverNo with "1" and serviceType with 2. iconUrl stays null and the numeric
      * fields stay zero.
      */
     public NearByCar() {
            this.id = "1";
        this.driverNo = "1";
        this.serviceType = 2;
        }
        public float getDir() {
            return this.dir;
        }

        public float getDirection() {
            return this.direction;
        }

    public String getDriverNo() {
        return this.driverNo;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

        public String getId() {
            return this.id;
        }

        public double getLg() {
            return this.lg;
        }

        public double getLt() {
            return this.lt;
        }

        public int getServiceType() {
            return this.serviceType;
        }

        public void setDir(float dir) {
            this.dir = dir;
        }

        public void setDirection(float direction) {
            this.direction = direction;
        }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

        public void setId(String id) {
            this.id = id;
        }

        public void setLg(double lg) {
            this.lg = lg;
        }

        public void setLt(double lt) {
            this.lt = lt;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        /**
         * Sets only id, serviceType, dir, lt and lg. driverNo and iconUrl stay null and direction
         * stays 0, so unlike the no-argument constructor, driverNo is not "1" here.
         */
        public NearByCar(String id, int serviceType, float dir, double lt, double lg) {
            this.id = id;
            this.serviceType = serviceType;
            this.dir = dir;
            this.lt = lt;
            this.lg = lg;
        }
}
