package com.pelnovan.android.ui.views;

/**
 * This is the state in which a certain layer can be in
 * 
 */
public enum LayerState
{

	// Different states the layers can be in
	UNSET, FAILED, LOADED;
}
