/*
 * Pairs one field's value with a list of ErrorEntity entries; both stay null until their setters
 * run.
 */
package cn.belvivo.rideshare.verify.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class FieldInfo {
    private ArrayList<ErrorEntity> errorList;

    /**
     * Typed as Object, so readers must cast to whatever type they expect.
     */
    private Object value;

    public  ArrayList<ErrorEntity> getErrorList()
    {
        return this.errorList;
    }
    public void setErrorList( ArrayList<ErrorEntity> error)
    {
        this.errorList= error;
    }
    public Object getValue()
    {
        return this.value;
    }
    public void setValue(Object value)
    {
        this.value = value;
    }
}
