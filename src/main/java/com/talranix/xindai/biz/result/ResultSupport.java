/*
 * A concrete ResultDO holding a success flag, an int code, a message and a string-keyed map of
 * result objects. Services fill the map with setModel and callers read each value back by key. The
 * class is also Parcelable: writeToParcel and readFromParcel must handle the fields in the same
 * order for a copy to be rebuilt correctly.
 */
package com.talranix.xindai.biz.result;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public class ResultSupport implements ResultDO {
    /**
     * Starts false, so a result is treated as failed until setSuccess(true) or setResultCode(0) is
     * called.
     */
    private boolean success = false;
    private int resultCode;
    private String resultMsg;
    /**
     * Created eagerly so getModel and setModel never meet a null map; HashMap accepts null keys
     * and values.
     */
    private Map<String, Object> models = new HashMap<String, Object>();

    public ResultSupport() {
    }

    public ResultSupport(boolean success) {
        this.success = success;
    }

    private ResultSupport(Parcel in) {
        readFromParcel(in);
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        // Only code 0 changes the flag, and only to true. For example, setSuccess(true) followed
        // by setResultCode(5) leaves success true.
        if (resultCode == 0)
            this.success = true;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Returns null both for a missing key and for a key that was stored with a null value.
     */
    public Object getModel(String key) {
        return getModels().get(key);
    }

    public Map<String, Object> getModels() {
        return models;
    }

    public void setModel(String key, Object model) {
        getModels().put(key, model);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is success, code, message, map, and readFromParcel reads in that same
        // order. Each map value must be a type Parcel.writeValue supports, otherwise writing
        // throws at runtime.
        dest.writeValue(success);
        dest.writeInt(resultCode);
        dest.writeString(resultMsg);
        dest.writeMap(models);
    }

    protected void readFromParcel(Parcel in) {
        success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        resultCode = in.readInt();
        resultMsg = in.readString();
        // Entries are added into the existing map, so keys already present are kept unless the
        // parcel overwrites them.
        in.readMap(models, ResultSupport.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the private constructor.
     */
    public static final Creator<ResultSupport> CREATOR = new Creator<ResultSupport>() {
        public ResultSupport createFromParcel(Parcel in) {
            return new ResultSupport(in);
        }

        public ResultSupport[] newArray(int size) {
            return new ResultSupport[size];
        }
    };

}
