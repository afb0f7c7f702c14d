package org.belveto.framework.takephoto.uitl;

/**
 * 选图的选项
 */
public class FunctionOptions {

	/** 已经选择的个数 */
	private int alreadySelectCount;
	/** 裁剪比例: 169 为 16:9, 0 为不裁剪 */
	private int cropMode;
	/** 选择模式: 1 单选, 2 多选 */
	private int selectMode;
	/** 是否裁剪 */
	private boolean toClip;
	/** 最多选择的个数 */
	private int maxSelectNum = 1;

	public int getAlreadySelectCount() {
		return alreadySelectCount;
	}

	public int getCropMode() {
		return cropMode;
	}

	public int getSelectMode() {
		return selectMode;
	}

	public boolean isToClip() {
		return toClip;
	}

	public int getMaxSelectNum() {
		return maxSelectNum;
	}

	public static class Builder {

		private FunctionOptions options = new FunctionOptions();

		public Builder setAlreadySelectCount(int count) {
			options.alreadySelectCount = count;
			return this;
		}

		public Builder setCropMode(int cropMode) {
			options.cropMode = cropMode;
			return this;
		}

		public Builder setSelectMode(int selectMode) {
			options.selectMode = selectMode;
			return this;
		}

		public Builder setToClip(boolean toClip) {
			options.toClip = toClip;
			return this;
		}

		public Builder setMaxSelectNum(int maxSelectNum) {
			options.maxSelectNum = maxSelectNum;
			return this;
		}

		public FunctionOptions create() {
			return options;
		}
	}
}
