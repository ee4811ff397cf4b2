package com.example;

public final class ModelOptions extends BaseOptions<ModelConfig, ModelOptions> implements MessageLite {

    public ModelOptions(OptionsBuilder builder) {
        // Always starts from the default ModelConfig instance.
        super(ModelConfig.defaultInstance());
    }
}
