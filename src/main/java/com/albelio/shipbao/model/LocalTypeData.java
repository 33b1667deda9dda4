package com.albelio.shipbao.model;

import java.util.List;

/**
 * local_type_list: the receive types of a local order (each with its payment methods), the
 * delivery ways and the reservation times.
 */
public class LocalTypeData {
    private List<ReceiveType> list;
    private List<Delivery> delivery;
    private List<Reservation> reservation;

    public List<ReceiveType> getList() {
        return list;
    }

    public List<Delivery> getDelivery() {
        return delivery;
    }

    public List<Reservation> getReservation() {
        return reservation;
    }

    /** is_pickup 1 = collected at a pickup site; special 1/2 = an ID card is required. */
    public static class ReceiveType {
        private String id;
        private String name;
        private int is_pickup;
        private int special;
        private List<PaymentMethod> payment_method;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIs_pickup() {
            return is_pickup;
        }

        public int getSpecial() {
            return special;
        }

        public List<PaymentMethod> getPayment_method() {
            return payment_method;
        }

        /** code "ab" = account balance, "cod" = paid on receipt. */
        public static class PaymentMethod {
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class Delivery {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Reservation {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
