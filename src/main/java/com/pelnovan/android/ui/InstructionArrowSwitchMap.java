/*
 * Maps each InstructionArrowDirection ordinal to a fixed case number, UP 1, DOWN 2, LEFT 3, RIGHT
 * 4; slots never assigned stay 0.
 */
package com.pelnovan.android.ui;

class InstructionArrowSwitchMap {
	static final int[] $SwitchMap$com$pelnovan$android$ui$InstructionBalloon$InstructionArrowDirection = new int[InstructionBalloon.InstructionArrowDirection.values().length];

	static {
		// Each assignment has its own guard, so a constant absent at run time throws
		// NoSuchFieldError, which is swallowed and leaves only that slot at 0.
		try {
			$SwitchMap$com$pelnovan$android$ui$InstructionBalloon$InstructionArrowDirection[InstructionBalloon.InstructionArrowDirection.UP.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$pelnovan$android$ui$InstructionBalloon$InstructionArrowDirection[InstructionBalloon.InstructionArrowDirection.DOWN.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$pelnovan$android$ui$InstructionBalloon$InstructionArrowDirection[InstructionBalloon.InstructionArrowDirection.LEFT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$pelnovan$android$ui$InstructionBalloon$InstructionArrowDirection[InstructionBalloon.InstructionArrowDirection.RIGHT.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
