/*
 * Serializable holder for one category's list address and display name.
 */
package com.ixdetix.Room.cn.bean;

import java.io.Serializable;

public class CategoryBean implements Serializable {


	private static final long serialVersionUID = 1L;
	public String url;
	public String name;
}
