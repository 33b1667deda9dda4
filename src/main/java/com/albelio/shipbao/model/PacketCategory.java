/*
 * Describes one goods category, a key and a name, together with the list of classifications under
 * it, each also a key and a name. There are no setters and no constructors with arguments, so all
 * values come from deserialization.
 */
package com.albelio.shipbao.model;

import java.util.List;

/** A goods category of parcel_forecast_ct with its classifications. */
public class PacketCategory {
    private Category category;
    private List<Classification> classification;

    public Category getCategory() {
        return category;
    }

    public List<Classification> getClassification() {
        return classification;
    }

    public static class Category {
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }

    public static class Classification {
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
