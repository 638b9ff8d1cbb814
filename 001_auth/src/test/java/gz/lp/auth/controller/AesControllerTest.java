/*
 * Starts the full Spring context with MockMvc and checks that POST /aes/key returns a Base64 key
 * that decodes to 16 bytes.
 */
package gz.lp.auth.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class AesControllerTest {
    @Autowired
    private MockMvc mockMvc;

    @Test
    void answersTheSameAesKeyOnEveryCall() throws Exception {
        String key = mockMvc.perform(post("/aes/key")).andReturn().getResponse().getContentAsString();
        assertEquals(16, Base64.getDecoder().decode(key).length);
        // A second call must return exactly the first body, so a new key on each request would
        // fail here.
        mockMvc.perform(post("/aes/key")).andExpect(content().string(key));
    }
}
