/*
 * Instruction variants; applyInstructionType compares their names to pick the view model's icon.
 */
package app.permission;

public enum InstructionType {
    ALERT_BUTTON,
    TRACKER,
    EMPTY
}
