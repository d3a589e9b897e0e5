/*
 * Bundles the styling for a pattern view: three line colors kept as strings and four node image
 * values kept as ints, covering the normal, correct, error and highlighted states. All seven
 * values come in through the constructor in a fixed order, and each can be replaced later with its
 * setter.
 */
package com.galvedex.passcode.messages.model;

import java.io.Serializable;

public class PatternTheme implements Serializable {

    /**
     * The colors are stored as raw strings and are not parsed or validated here, so a malformed
     * value only surfaces in whatever code parses it.
     */
    private String lineColor;
    private String lineCorrectColor;
    private String lineErrorColor;
    /**
     * The node values are plain ints with no range check, and this class never resolves them
     * itself.
     */
    private int nodeCorrectSrc;
    private int nodeErrorSrc;
    private int nodeHighlightSrc;
    private int nodeSrc;

    /**
     * Argument order is the lines (plain, correct, error) and then the nodes (correct, error,
     * highlight, plain). Arguments of the same type are easy to swap unnoticed because none of
     * them is checked.
     */
    public PatternTheme(String lineColor, String lineCorrectColor, String lineErrorColor, int nodeCorrectSrc, int nodeErrorSrc, int nodeHighlightSrc, int nodeSrc) {
        this.lineColor = lineColor;
        this.lineCorrectColor = lineCorrectColor;
        this.lineErrorColor = lineErrorColor;
        this.nodeCorrectSrc = nodeCorrectSrc;
        this.nodeErrorSrc = nodeErrorSrc;
        this.nodeHighlightSrc = nodeHighlightSrc;
        this.nodeSrc = nodeSrc;
    }

    public String getLineColor() {
        return lineColor;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    public String getLineCorrectColor() {
        return lineCorrectColor;
    }

    public void setLineCorrectColor(String lineCorrectColor) {
        this.lineCorrectColor = lineCorrectColor;
    }

    public String getLineErrorColor() {
        return lineErrorColor;
    }

    public void setLineErrorColor(String lineErrorColor) {
        this.lineErrorColor = lineErrorColor;
    }

    public int getNodeCorrectSrc() {
        return nodeCorrectSrc;
    }

    public void setNodeCorrectSrc(int nodeCorrectSrc) {
        this.nodeCorrectSrc = nodeCorrectSrc;
    }

    public int getNodeErrorSrc() {
        return nodeErrorSrc;
    }

    public void setNodeErrorSrc(int nodeErrorSrc) {
        this.nodeErrorSrc = nodeErrorSrc;
    }

    public int getNodeHighlightSrc() {
        return nodeHighlightSrc;
    }

    public void setNodeHighlightSrc(int nodeHighlightSrc) {
        this.nodeHighlightSrc = nodeHighlightSrc;
    }

    public int getNodeSrc() {
        return nodeSrc;
    }

    public void setNodeSrc(int nodeSrc) {
        this.nodeSrc = nodeSrc;
    }
}
