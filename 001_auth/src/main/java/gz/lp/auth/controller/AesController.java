/*
 * Exposes a POST endpoint at /aes/key that logs each request and returns the String bean named
 * aesKeyPair as the raw response body.
 */
package gz.lp.auth.controller;

import jakarta.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/aes")
public class AesController {
    private static final Logger logger = LoggerFactory.getLogger(AesController.class);


    /**
     * Injected by bean name, so the context needs a String bean called aesKeyPair or startup
     * fails.
     */
    @Resource(name = "aesKeyPair")
    private String key;
    /**
     * aes key
     * @return
     * @throws Exception
     */
    @PostMapping("/key")
    @ResponseBody
    public  String getKey() throws Exception {
        logger.info("aes key requested");
        return key;
    }
}
