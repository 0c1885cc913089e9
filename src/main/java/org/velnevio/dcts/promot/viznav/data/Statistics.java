package org.velnevio.dcts.promot.viznav.data;

import org.velnevio.dcts.promot.ModelType;

/**
 * Holds the model type of the network and the report text shown by the statistics dialog.
 */
public class Statistics {

	private ModelType modelType = ModelType.UNKNOWN;
	private String data = "";

	public ModelType getModelType() {
		return modelType;
	}

	public void setModelType(ModelType modelType) {
		this.modelType = modelType;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
