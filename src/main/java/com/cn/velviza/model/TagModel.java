/*
 * Tag entry with selection and input-visibility flags. The empty constructor leaves every field at
 * its default.
 */
package com.cn.velviza.model;

public class TagModel {

	public String tags;
	public boolean inputVisible;
	public boolean isSelected;
	public String viewType;
	public String name;

	public TagModel(){

	}
	

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
