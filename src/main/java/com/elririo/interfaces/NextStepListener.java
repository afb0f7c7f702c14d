/*
 * Listener that is given the index of the next step.
 */
package com.elririo.interfaces;

public interface NextStepListener {
    void nextStep(int stepIndex);
}
