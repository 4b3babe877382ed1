/*
 * Carries a single Result string, which Gson reads from the JSON key "Result" with that exact
 * capitalisation because no @SerializedName overrides the field name.
 */
package com.ralvidor.model;

import com.google.gson.annotations.Expose;

public class FeedbackModel {

    @Expose
    private String Result;

    /**
     * 
     * @return
     *     The Result
     */
    public String getResult() {
        return Result;
    }

    /**
     * 
     * @param Result
     *     The Result
     */
    public void setResult(String Result) {
        this.Result = Result;
    }

}
