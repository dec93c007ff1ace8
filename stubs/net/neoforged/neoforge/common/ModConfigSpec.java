// Stand-in for NeoForge's config spec: typed values kept in a TOML file by night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ModConfigSpec {

    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void load(Path path) {
        path.getParent().toFile().mkdirs();
        file = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
        file.load();
        for (ConfigValue<?> value : values) {
            value.load(file.get(value.path));
            // Writes only the builder's comment; NeoForge adds a range line to ranged values'
            // comments, so a value's comment here sits directly above its key.
            file.setComment(value.path, value.comment);
        }
        save();
    }

    public void save() {
        values.forEach(value -> file.set(value.path, value.get()));
        file.save();
    }

    public static class Builder {

        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, comment, defaultValue, raw -> raw instanceof Integer i && i >= min && i <= max));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, comment, defaultValue, raw -> raw instanceof Boolean));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {

        private final String path;
        private final String comment;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private T value;

        private ConfigValue(String path, String comment, T defaultValue, Predicate<Object> valid) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.valid = valid;
            value = defaultValue;
        }

        @SuppressWarnings("unchecked")
        private void load(Object raw) {
            value = valid.test(raw) ? (T) raw : defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private IntValue(String path, String comment, Integer defaultValue, Predicate<Object> valid) {
            super(path, comment, defaultValue, valid);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(String path, String comment, Boolean defaultValue, Predicate<Object> valid) {
            super(path, comment, defaultValue, valid);
        }
    }
}
