/*
 * Stores one drawing step of a card mask template via ORMLite: the owning template, the step's
 * order within that template, a ControlType index, and its points packed into one text column that
 * the constructor writes and getPoints parses back.
 */
package com.pelnovan.android.database;

import android.graphics.PointF;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = "card_mask_template")
public class CardMaskTemplate
{	
    public enum ControlType
    {
    	MOVE_T0,
        LINE_TO,
        CUBIC_TO,
    }

    
    public CardMaskTemplate() {}
	
	public CardMaskTemplate(int templateId, int operationOrder, int controlType, ArrayList<PointF> pointList)
	{
		this.templateId = templateId;
		this.operationOrder = operationOrder;
		this.controlType = controlType;		
		
		for(PointF point : pointList)
		{
			// A separator goes only between pairs, so two points give "1.0, 2.0 > 3.0, 4.0".
			if (points.length() > 0)
				points += " > ";
			
			points += Float.toString(point.x) + ", " + Float.toString(point.y);
		}		
	}	
		
    public ControlType getControlType()
    {
    	// The stored int is used as an ordinal, so 2 yields CUBIC_TO, and a value outside 0..2
    	// throws ArrayIndexOutOfBoundsException.
    	return ControlType.values()[controlType];
    }
	
	public ArrayList<PointF> getPoints()
	{
		ArrayList<PointF> pointF = new ArrayList<PointF>();
		
		String[] pointsStrings = points.split(">");
		
		for(String point : pointsStrings)
		{
			String[] xy = point.split(",");
			
			// Float.parseFloat trims the spaces the constructor adds around each number.
			float x =  Float.parseFloat(xy[0]);
			float y =  Float.parseFloat(xy[1]);
			
			pointF.add(new PointF(x, y));
		}
		
		return pointF;
	}
	
	@DatabaseField(generatedId = true)	
	private int id; 
	
    @DatabaseField	
	private int templateId;

	@DatabaseField	
	private int operationOrder;
	
	@DatabaseField	
	private int controlType;
	
	@DatabaseField
	private String points = "";
}
