/*
 * Runs the login and logout service end to end against live Redis and the system service at
 * system.url. Each refusal must raise a ServiceException with an exact message. Side effects such
 * as the login date and freezing are checked by reading the user back through RemoteUserService.
 * Tests share Redis keys and user records, so any key a test seeds is deleted in finally.
 */
package gz.lp.auth.service;

import static org.junit.jupiter.api.Assertions.*;

import gz.lp.common.core.exception.ServiceException;
import gz.lp.common.redis.util.RedisUtil;
import gz.lp.system.api.RemoteUserService;
import gz.lp.system.api.domain.SysUser;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Runs against Redis and the system service stand-in that stubs/start.sh starts; users come from stubs/users.txt.
 */
@SpringBootTest
class SysLoginServiceTest {
    private static final String PASSWORD = "admin123";
    @Autowired
    private SysLoginService loginService;
    @Autowired
    private SysPasswordService passwordService;
    @Autowired
    private RemoteUserService remoteUserService;
    @Value("${system.url}")
    private String systemUrl;

    private SysUser user(String username) {
        return remoteUserService.getUserInfo(username, "inner").getData().getSysUser();
    }

    /**
     * Passes only if login throws a ServiceException whose message equals the given text. Any
     * other exception, or no exception, fails.
     */
    private void fails(String message, String username, String password) {
        assertEquals(message, assertThrows(ServiceException.class, () -> loginService.login(username, password)).getMessage());
    }

    @Test
    void loginRecordsTheLoginDate() {
        long before = System.currentTimeMillis();
        // A null msg means no warning came back, and the stored login date must be no earlier than
        // the time taken before the call.
        assertNull(loginService.login("admin", PASSWORD).getMsg());
        assertTrue(user("admin").getLoginDate().getTime() >= before);
    }

    @Test
    void refusesBadInputAndUnusableAccounts() {
        fails("用户/密码必须填写", "admin", " ");
        fails("用户密码不在指定范围", "admin", "1234");
        fails("用户名不在指定范围", "a", PASSWORD);
        fails("登录用户：nobody 不存在", "nobody", PASSWORD);
        fails("对不起，您的账号：deleted 已被删除", "deleted", PASSWORD);
        fails("对不起，您的账号：disabled 已停用", "disabled", PASSWORD);
    }

    @Test
    void refusesABlacklistedRequestAddress() {
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest()));
        RedisUtil.set("sys_config:sys.login.blackIPList", "192.0.2.1;127.0.0.1", 60000);
        try {
            fails("很遗憾，访问IP已被列入系统黑名单", "admin", PASSWORD);
        } finally {
            RedisUtil.del("sys_config:sys.login.blackIPList");
            RequestContextHolder.resetRequestAttributes();
        }
    }

    @Test
    void countsWrongPasswordsAndLocksAtMaxRetryCount() {
        fails("用户不存在/密码错误", "admin", "wrong-password");
        assertEquals(1, RedisUtil.get("pwd_err_cnt:admin"));
        loginService.login("admin", PASSWORD);
        assertFalse(RedisUtil.hasKey("pwd_err_cnt:admin"));
        // A seeded count of 500 is at or above the retry limit, so even the correct password is
        // refused.
        RedisUtil.set("pwd_err_cnt:admin", 500, 60000);
        try {
            fails("密码输入错误500次，帐户锁定240分钟", "admin", PASSWORD);
        } finally {
            RedisUtil.del("pwd_err_cnt:admin");
        }
        // 4*3600000 ms is four hours, which is the 240 minutes in the lock message.
        assertEquals("4*3600000", passwordService.configData("PASSWORD_LOCK_TIME"));
    }

    @Test
    void freezesIdleAccountsAndReportsStalePasswords() {
        fails("尊敬的用户,您的账号:idle已超30天没有登录，账号已经停用,请联系管理员处理！", "idle", PASSWORD);
        assertEquals("1", user("idle").getStatus());
        // A password older than 90 days still logs in with a warning in msg. The stored login date
        // must stay more than one hour (3600000 ms) in the past.
        assertEquals("尊敬的用户,您的账号超过90天未修改密码，请修改密码后，使用新的密码登录！", loginService.login("stale", PASSWORD).getMsg());
        assertTrue(user("stale").getLoginDate().getTime() < System.currentTimeMillis() - 3600000);
    }

    @Test
    void logoutReachesTheSystemService() {
        loginService.logout("admin");
        // Logout must post a record for admin. The test reads the record list from GET /logininfor
        // and expects it to end with that record.
        assertTrue(new RestTemplate().getForObject(systemUrl + "/logininfor", String.class).endsWith("admin Logout 退出成功"));
    }
}
