package com.pelnovan.android.effectSystem.effects.particleSystem.initializers;

import android.graphics.Color;

import com.pelnovan.android.effectSystem.effects.particleSystem.Particle;

import java.util.ArrayList;
import java.util.Random;

/**
 * Initialize the particle's color according to either a list of color choices or a modifiable range of colored particles. 
 * If providing a color choice list: If the given list of color choices is greater than one, will choose a random color choice
 * every time Initialize is called. If only one color is in the choice list, then the particles will stay that color.
 * If color list is equal to null, then will provide a range of particle colors to randomly choose from in the initialize phase. 
 */

public class ColorInitializer2 implements ParticleInitializer 
{
	/**
	 * These fields are used only when colorChoices is null, which only the ranged constructor
	 * leaves in place.
	 */
	int baseRed;
	int baseGreen;
	int baseBlue;

	// deltas allow for a gradual random transition between two user specified colors
	int deltaRed;
	int deltaGreen;
	int deltaBlue;
	
	ArrayList<Integer> colorChoices = null;
	
	/**
	 * Ranged color constructor 
	 * Picks a random color between the starting and end values
	 * @param color1_int Starting red value
	 * @param color2_int Starting green value
	 * @param color3_int Starting blue value
	 * @param r End red value
	 * @param g End green value
	 * @param b End blue value
	 */
	public ColorInitializer2(int color1_int, int color2_int, int color3_int, int r, int g, int b)
	{
		this.baseRed = color1_int;
		this.baseGreen = color2_int;
		this.baseBlue = color3_int;
	
		// Each delta may be negative, which moves the channel from the start value down toward the
		// end value.
		deltaRed = r - color1_int;
		deltaGreen = g - color2_int;
		deltaBlue = b - color3_int;
	}
	
	/**
	 * Chooses a random color from the given color choice list.
	 * @param colors List of color integer choices
	 */
	public ColorInitializer2(ArrayList<Integer> colors)
	{
		colorChoices = colors;
	}
	
	/**
	 * Sets the particle's color, either from the color choice list or from the color range.
	 */
	@Override
	public void initialize(Particle p, Random r) 
	{
		if(colorChoices == null)
		{
			float percent = r.nextFloat();
			
			// The int cast truncates toward zero, so for a positive delta the end value is never
			// reached. Start 100, end 200 and a percent of 0.5 give 150.
			int new_red = baseRed + (int)(percent * deltaRed);
			int new_green = baseGreen + (int)(percent * deltaGreen);
			int new_blue = baseBlue + (int)(percent * deltaBlue);
			
	        p.setColor(		
        					new_red, 
        					new_green, 
        					new_blue,
        					android.graphics.PorterDuff.Mode.MULTIPLY
        				);
		}
		else 
		{
			// The list must not be empty, since nextInt throws on a bound of zero.
			int choice = r.nextInt(colorChoices.size());	
	        int chosenColor = colorChoices.get(choice);
	        
	        // Only the RGB channels are passed on, so any alpha packed in the chosen color is
	        // dropped.
	        p.setColor(
				Color.red(chosenColor),
				Color.green(chosenColor),
				Color.blue(chosenColor),
				android.graphics.PorterDuff.Mode.MULTIPLY
			);
		}
	}
}
