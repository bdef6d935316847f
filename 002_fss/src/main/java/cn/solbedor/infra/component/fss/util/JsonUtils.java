/*
 * Reads, writes and converts JSON through one shared Jackson ObjectMapper; reads return null for
 * blank text, and writes wrap checked errors in IllegalArgumentException.
 */
package cn.solbedor.infra.component.fss.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * json工具：忽略未知字段，空字符串读为null
 */
public class JsonUtils {

    /**
     * The mapper is configured once at class load and never changed afterwards, which lets all
     * threads share it; unknown JSON fields are skipped rather than causing a failure.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static <T> T readAsObject(String json, TypeReference<T> typeReference) throws IOException {
        // Input such as "   " counts as blank and yields null, but malformed text that is not
        // blank still throws.
        return isBlank(json) ? null : MAPPER.readValue(json, typeReference);
    }

    public static <T> T readAsObject(String json, Class<T> clazz) throws IOException {
        return isBlank(json) ? null : MAPPER.readValue(json, clazz);
    }

    public static <T> List<T> readAsList(String json, Class<T> clazz) throws IOException {
        // The collection type is built at runtime so the list elements bind to clazz rather than
        // to generic maps.
        return isBlank(json) ? null : MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
    }

    public static String writeAsJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Map convertToMap(Object value) {
        return MAPPER.convertValue(value, Map.class);
    }

    public static <T> T convertToBean(Object value, Class<T> clazz) {
        return MAPPER.convertValue(value, clazz);
    }

    private static boolean isBlank(String json) {
        return json == null || json.trim().isEmpty();
    }
}
