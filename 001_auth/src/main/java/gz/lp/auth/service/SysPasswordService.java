/*
 * Tracks failed password attempts per username in Redis under pwd_err_cnt:<username>. Once the
 * count reaches maxRetryCount, login is refused until the key expires after lockTime. lockTime is
 * replaced at startup from the classpath file configData.txt, which configData also reads for key
 * lookups. It also decides password age (90 days) and inactivity (30 days), and on inactivity it
 * freezes the account remotely.
 */
package gz.lp.auth.service;

import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateUtil;

import gz.lp.common.core.exception.ServiceException;
import gz.lp.common.redis.util.RedisUtil;
import gz.lp.common.security.utils.SecurityUtils;
import gz.lp.system.api.RemoteUserService;
import gz.lp.system.api.domain.SysUser;

import jakarta.annotation.PostConstruct;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

/**
 * 登录密码方法
 */
@Component
public class SysPasswordService {
    /**
     * Failure count at which validate refuses without checking the password. A user gets 500 wrong
     * attempts before being locked.
     */
    private int maxRetryCount = 500;
    /**
     * Lock duration in milliseconds, also used as the Redis expiry of the counter. The default
     * 4*60*60*1000 = 14,400,000 ms appears as 240 minutes in the lock message.
     */
    private Long lockTime = 4 * 60 * 60 * 1000L;
    @Value("classpath:configData.txt")
    private Resource configFile;
    @Autowired
    private SysRecordLogService recordLogService;
    @Autowired
    private RemoteUserService remoteUserService;

    /**
     * Runs after injection, so configFile is already set when readLockTime reads it.
     */
    @PostConstruct
    public void init() {
        this.readLockTime();
    }

    /**
     * 登录账户密码错误次数缓存键名
     *
     * @param username 用户名
     * @return 缓存键key
     */
    private String getCacheKey(String username)
    {
        return "pwd_err_cnt:" + username;
    }

    /**
     * 密码错误锁定用户登录
     * @param user
     * @param password
     */
    public void validate(SysUser user, String password)
    {
        String username = user.getUserName();

        Integer retryCount = (Integer) RedisUtil.get(getCacheKey(username));

        if (retryCount == null)
        {
            retryCount = 0;
        }

        // Checked before the password match, so a locked account is refused even with the correct
        // password.
        if (retryCount >= maxRetryCount)
        {
            String errMsg = String.format("密码输入错误%s次，帐户锁定%s分钟", maxRetryCount, lockTime / 60000);
            recordLogService.recordLogininfor(username, "Error", errMsg);
            throw new ServiceException(errMsg);
        }

        if (!matches(user, password))
        {
            retryCount = retryCount + 1;
            recordLogService.recordLogininfor(username, "Error",
                    String.format("密码输入错误%s次", retryCount));
            // Each failure rewrites the counter with a fresh expiry, so the lock window restarts
            // from the latest failure.
            RedisUtil.set(getCacheKey(username), retryCount, lockTime);
            throw new ServiceException("用户不存在/密码错误");
        }
        else
        {
            // A successful match resets the count to zero by deleting the key.
            clearLoginRecordCache(username);
        }
    }

    public boolean matches(SysUser user, String rawPassword)
    {
        return SecurityUtils.matchesPassword(rawPassword, user.getPassword());
    }

    public void clearLoginRecordCache(String loginName)
    {
        if (RedisUtil.hasKey(getCacheKey(loginName)))
        {
            RedisUtil.del(getCacheKey(loginName));
        }
    }

    /**
     * 判断是否超过90天未修改密码的用户
     *
     * @param passUpdateTime 密码时间
     * @return
     */
    public String passwordNotUpdatedFor90Days(String passUpdateTime) {
        Date date = DateUtil.parse(passUpdateTime);
        // 计算90天后的日期
        Date newDate = DateUtil.offset(date, DateField.DAY_OF_MONTH, 90);
        Date nowTime = new Date();
        // Only a time strictly after the offset counts: a password changed on day X is flagged
        // from just after X plus 90 days.
        int compareResult = nowTime.compareTo(newDate);
        if (compareResult > 0) {
            return "尊敬的用户,您的账号超过90天未修改密码，请修改密码后，使用新的密码登录！";
        }
        return null;
    }


    /**
     * 判断是否超过30天未登录的用户
     *
     * @param loginDate
     * @return
     */
    public String notLoginInFor30Days(Date loginDate, String username) {
        // 计算30天后的日期
        Date newDate = DateUtil.offset(loginDate, DateField.DAY_OF_MONTH, 30);
        Date nowTime = new Date();
        int compareResult = nowTime.compareTo(newDate);
        if (compareResult > 0) {
            // The freeze is a side effect of the check itself, so calling this method can disable
            // the account.
            remoteUserService.freezing(username, "inner");
            return "尊敬的用户,您的账号:" + username + "已超30天没有登录，账号已经停用,请联系管理员处理！";
        }
        return null;
    }

    public String[] readFileContent() {
        StringBuilder contentBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(configFile.getInputStream(), StandardCharsets.UTF_8))) {
            String currentLine;
            while ((currentLine = reader.readLine()) != null) {
                contentBuilder.append(currentLine).append("\n");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // An empty file yields an array holding one empty string, which matches no key.
        return contentBuilder.toString().split("\n");
    }

    public void readLockTime() {
        for (String s : this.readFileContent()) {
            if (s.contains("PASSWORD_LOCK_TIME")) {
                // The value is taken after the first '=', and a single '*' multiplies two longs:
                // PASSWORD_LOCK_TIME = 60*60000 gives 3,600,000. A second '*' remains in num[1]
                // and makes Long.valueOf throw. The loop does not stop at a match, so the last
                // line containing the key wins.
                if (s.split("=")[1].trim().contains("*")) {
                    String[] num = s.split("=")[1].trim().split("\\*", 2);
                    this.lockTime = Long.valueOf(num[0]) * Long.valueOf(num[1]);
                } else {
                    this.lockTime = Long.valueOf(s.split("=")[1].trim());
                }
            }
        }
    }

    public String configData(String key) {
        for (String s : this.readFileContent()) {
            if (s.contains(key)) {
                // Matching uses contains, so the first line containing the key anywhere is
                // returned. Only the text between the first and second '=' is returned.
                return s.split("=")[1].trim();
            }
        }
        return null;
    }
}
