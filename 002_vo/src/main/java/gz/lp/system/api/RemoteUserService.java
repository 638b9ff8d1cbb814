/*
 * Feign client for the user endpoints of the service at system.url: it fetches a user's login
 * data, records the last login time, and disables an account. Each call passes the caller's value
 * in the from-source header.
 */
package gz.lp.system.api;

import gz.lp.common.core.api.R;
import gz.lp.system.api.model.LoginUser;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestHeader;

/**
 * 用户服务
 */
@FeignClient(contextId = "remoteUserService", value = "system", url = "${system.url}")
public interface RemoteUserService {
    /**
     * The R response wraps a LoginUser, whose sysUser carries the stored record, including the
     * BCrypt password hash.
     */
    @GetMapping("/user/info/{username}")
    R<LoginUser> getUserInfo(@PathVariable("username") String username, @RequestHeader("from-source") String source);

    /** 记录登录时间 */
    @PutMapping("/user/loginDate/{username}")
    void loginDate(@PathVariable("username") String username, @RequestHeader("from-source") String source);

    /** 停用帐号 */
    @PutMapping("/user/freezing/{username}")
    void freezing(@PathVariable("username") String username, @RequestHeader("from-source") String source);
}
