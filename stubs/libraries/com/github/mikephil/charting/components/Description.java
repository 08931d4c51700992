package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart description: the text drawn in a corner of the chart. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
