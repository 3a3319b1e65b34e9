package com.talranix.xindai.biz.result;

import android.os.Parcelable;

import java.util.Map;

/**
 * Result contract that extends Parcelable, so a result, its models included, can travel between
 * Android components through a Parcel.
 */
public interface ResultDO extends Parcelable {
    /**
     * Marker string for a null argument. Nothing in this interface uses it itself.
     */
    public static final String ILLEGAL_ARGUMENT_NULL = "ILLEGAL_ARGUMENT_NULL";

    /**
     * 获取结果。
     *
     * @return 查询操作是否成功。
     */
    public boolean isSuccess();

    /**
     * 设置结果。
     *
     * @param isSuccess 查询操作是否成功。
     */
    public void setSuccess(boolean isSuccess);

    /**
     * 获取错误码。
     */
    public int getResultCode();

    /**
     * 设置错误码。
     */
    public void setResultCode(int resultCode);

    /**
     * 获取错误信息。
     *
     * @return 错误信息。
     */
    public String getResultMsg();

    /**
     * 设置错误信息。
     *
     * @param resultMsg 错误信息。
     */
    public void setResultMsg(String resultMsg);

    /**
     * 返回查询的结果对象。
     *
     * @param key 查询的key。
     * @return 查询的结果对象。
     */
    public Object getModel(String key);

    /**
     * 返回多个查询的结果对象。
     *
     * @return 查询的结果对象。
     */
    public Map<String, Object> getModels();

    /**
     * 添加查询结果对象。
     *
     * @param key   查询的key。
     * @param model 查询的结果对象。
     */
    public void setModel(String key, Object model);

}
