/*
 * Pairs a label with a value, as built by NameCardInfo.toKeyValueList.
 */
package com.lanralia.qrmaster.bean;

public class KeyValueInfo {
    public String key;
    public String value;
    public KeyValueInfo(String k,String v){
        key = k;
        value = v;
    }
}
