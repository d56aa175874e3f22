/*
 * Carries what ImageLoaderTask needs for one image: the address to fetch, the target width, and,
 * for ImageLoaderTaskUcenter, whether and where to save. An itemWidth of 0 or less skips scaling,
 * and only a save value of exactly 1 triggers the save.
 */
package com.talvonex.v3.model;

/**
 * 描述：图片加载任务参数：图片地址、显示宽度，以及是否保存到SD卡和保存位置
 */
public class TaskParam {

	private String filename;
	private int itemWidth;
	private int save;
	private String savePath;
	private String saveName;

	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public int getItemWidth() {
		return itemWidth;
	}
	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}
	public int getSave() {
		return save;
	}
	public void setSave(int save) {
		this.save = save;
	}
	public String getSavePath() {
		return savePath;
	}
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	public String getSaveName() {
		return saveName;
	}
	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}
}
