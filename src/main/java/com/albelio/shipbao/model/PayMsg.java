/*
 * Describes one payment option: a code, description and name, a FeeBean of percent and order
 * charges, and a list of excluded items given by id and name. containId is the only member with
 * logic: it checks a parcel id against the exclusions and shows a toast through
 * ConstanceUtil.APP_CONTEXT on a match. CallbackBean is a separate url-and-token holder that no
 * other member here refers to.
 */
package com.albelio.shipbao.model;

import android.widget.Toast;

import com.albelio.shipbao.Utils.ConstanceUtil;

import java.util.List;

public class PayMsg {

    private String code;
    private String description;
    private String name;
    private FeeBean fee;
    private List<Exclude> exclude;

    /**
     * Leaves name and exclude unset, so containId returns false until setExclude supplies a list.
     */
    public PayMsg(String code, String description, FeeBean fee) {
        this.code = code;
        this.description = description;
        this.fee = fee;
    }

    public PayMsg(){}


    /**
     * Scans exclude in order and returns true at the first entry whose id equals parcelId, after
     * showing a long toast built from that entry's name. It returns false with no toast when
     * exclude is null or nothing matches. For example, with exclusions of ids 3 and 7,
     * containId(7) toasts the second entry's name and returns true. Because it calls Toast.show,
     * it must run on a thread that can show toasts, normally the main thread.
     */
    public boolean containId(int parcelId){
        boolean flag=false;
        if(exclude==null)return flag;
        for(Exclude item : exclude){
            if(parcelId == item.getId()){
                flag = true;
                Toast.makeText(ConstanceUtil.APP_CONTEXT, item.getName() + "不支持到付！", Toast.LENGTH_LONG).show();
                break;
            }
        }
        return flag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FeeBean getFee() {
        return fee;
    }

    public void setFee(FeeBean fee) {
        this.fee = fee;
    }

    public List<Exclude> getExclude() {
        return exclude;
    }

    public void setExclude(List<Exclude> exclude) {
        this.exclude = exclude;
    }

    public static class Exclude{

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class FeeBean {
        private float percent;
        private float order;

        /**
         * The int arguments widen to float, so fractional charges can only be stored through the
         * setters.
         */
        public FeeBean(int percent, int order) {
            this.percent = percent;
            this.order = order;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public float getOrder() {
            return order;
        }

        public void setOrder(float order) {
            this.order = order;
        }
    }

    public static class CallbackBean {

        private String url;
        private String token;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
