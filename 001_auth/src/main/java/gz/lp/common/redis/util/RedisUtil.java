/*
 * Wraps one RedisTemplate, with string keys and JSON values, behind static methods. Spring creates
 * this component, and its constructor stores the template in a static field, so the static calls
 * work only after the Spring context has built it.
 */
package gz.lp.common.redis.util;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.stereotype.Component;

/**
 * redis 工具类：键为字符串，值为 JSON
 */
@Component
public class RedisUtil {
    private static RedisTemplate<String, Object> redisTemplate;

    public RedisUtil(RedisConnectionFactory connectionFactory) {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        template.setKeySerializer(RedisSerializer.string());
        template.setValueSerializer(RedisSerializer.json());
        // Initializes the template, so it must run after both serializers are set and before the
        // template is stored for use.
        template.afterPropertiesSet();
        redisTemplate = template;
    }

    public static Object get(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    /**
     * The lifetime is given in milliseconds, so 60000 keeps the key for one minute.
     */
    public static void set(String key, Object value, long milliseconds) {
        redisTemplate.opsForValue().set(key, value, milliseconds, TimeUnit.MILLISECONDS);
    }

    public static boolean hasKey(String key) {
        // The template's hasKey returns a Boolean that may be null, and comparing it with TRUE
        // turns null into false.
        return Boolean.TRUE.equals(redisTemplate.hasKey(key));
    }

    public static void del(String key) {
        redisTemplate.delete(key);
    }
}
