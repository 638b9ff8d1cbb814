/*
 * Starts the Spring application, scanning components under all of gz.lp, and registers a String
 * bean holding a new AES key in Base64.
 */
package gz.lp.auth;

import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.KeyGenerator;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication(scanBasePackages = "gz.lp")
public class AuthApplication {
    public static void main(String[] args) {
        SpringApplication.run(AuthApplication.class, args);
    }

    /**
     * 本次运行的 aes key（Base64）
     */
    @Bean
    public String aesKeyPair() throws NoSuchAlgorithmException {
        // A bean method is a singleton by default, so this key is made once at startup and every
        // injection sees it until restart.
        return Base64.getEncoder().encodeToString(KeyGenerator.getInstance("AES").generateKey().getEncoded());
    }
}
