// The project's replacement for Fast Android Networking's Jackson parser factory (not the original
// library): writes request objects as JSON with Jackson, so @JsonProperty names are honoured.
package com.jacksonandroidnetworking;

import com.androidnetworking.interfaces.ParserFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonParserFactory implements ParserFactory {
    private final ObjectMapper mapper = new ObjectMapper();

    @Override
    public String toJson(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
