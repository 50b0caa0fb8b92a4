package jzt.erp.middleware.account;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * Starts the account-centre services with their repositories, MyBatis mappers and Redis cache.
 */
@SpringBootApplication
@EnableCaching
public class AccountCentreApplication {

    public static void main(String[] args) {
        SpringApplication.run(AccountCentreApplication.class, args);
    }

    /**
     * The template that the services read and write the cache entries with: plain string keys,
     * and values in the Java serialization that the Redis cache manager writes too.
     */
    @Bean
    public RedisTemplate<Object, Object> redisTemplate(RedisConnectionFactory redisConnectionFactory) {
        RedisTemplate<Object, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(redisConnectionFactory);
        // Without a string key serializer the template would JDK-serialize its keys as well, and
        // they would not match the plain string keys that the cache manager writes.
        redisTemplate.setKeySerializer(RedisSerializer.string());
        // The value serializer stays at the template's JDK default, which is why the cached
        // entities implement Serializable.
        return redisTemplate;
    }
}
