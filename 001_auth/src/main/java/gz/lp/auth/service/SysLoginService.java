/*
 * Authenticates a login through a fixed chain of checks: input lengths, an IP blacklist kept in
 * Redis, a remote user lookup, the deletion flag, the password with its retry lock, 30-day
 * inactivity, disabled status and password age. Most failures record a login log entry through
 * SysRecordLogService and then throw ServiceException. The password and date checks are delegated
 * to SysPasswordService. On full success it updates the login date remotely and logs success.
 */
package gz.lp.auth.service;

import cn.hutool.core.convert.Convert;

import gz.lp.common.core.api.R;
import gz.lp.common.core.enums.UserStatus;
import gz.lp.common.core.exception.ServiceException;
import gz.lp.common.core.utils.StringUtil;
import gz.lp.common.core.utils.ip.IpUtils;
import gz.lp.common.redis.util.RedisUtil;
import gz.lp.system.api.RemoteUserService;
import gz.lp.system.api.domain.SysUser;
import gz.lp.system.api.model.LoginUser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SysLoginService {
    @Autowired
    private RemoteUserService remoteUserService;
    @Autowired
    private SysPasswordService passwordService;
    // 记录日志
    @Autowired
    private SysRecordLogService recordLogService;

    /**
     * 登录功能
     *
     * @param username 用户名
     * @param password 用户密码
     * @return 结果
     */
    public LoginUser login(String username, String password) {
        if(StringUtil.isAnyBlank(username,password)){
            recordLogService.recordLogininfor(username, "Error", "用户/密码必须填写");
            throw new ServiceException("用户/密码必须填写");
        }
        // Bounds are inclusive, so passwords of 5 to 20 characters and usernames of 2 to 20
        // characters pass. A 4-character password is rejected here, before any Redis or remote
        // call.
        if(password.length()<5 || password.length()>20){
            recordLogService.recordLogininfor(username, "Error", "用户密码不在指定范围");
            throw new ServiceException("用户密码不在指定范围");
        }
        if(username.length()<2 || username.length()>20){
            recordLogService.recordLogininfor(username, "Error", "用户名不在指定范围");
            throw new ServiceException("用户名不在指定范围");
        }

        // The blacklist is read from Redis on every attempt, so changes to it apply to the next
        // login without a restart.
        String blackStr = Convert.toStr(RedisUtil.get("sys_config:sys.login.blackIPList"));
        if(IpUtils.isMatchedIp(blackStr, IpUtils.getIpAddr())){
            recordLogService.recordLogininfor(username, "Error", "很遗憾，访问IP已被列入系统黑名单");
            throw new ServiceException("很遗憾，访问IP已被列入系统黑名单");
        }

        // 用户验证
        R<LoginUser> userResult = remoteUserService.getUserInfo(username,  "inner");

        // A null response or null data counts as an unknown user. The FAIL code is checked only
        // after that, and that branch throws the remote message without recording a log entry.
        if(StringUtil.isNull(userResult) || StringUtil.isNull(userResult.getData()))
        {
            recordLogService.recordLogininfor(username, "Error", "登录用户不存在");
            throw new ServiceException("登录用户：" + username + " 不存在");
        }
        else if (R.FAIL == userResult.getCode())
        {
            throw new ServiceException(userResult.getMsg());
        }


        LoginUser userInfo = userResult.getData();

        SysUser user = userResult.getData().getSysUser();
        // delFlag is turned into a String so that it can be compared with the enum's String code.
        if (UserStatus.DELETED.getCode().equals(String.valueOf(user.getDelFlag())))
        {
            recordLogService.recordLogininfor(username, "Error", "对不起，您的账号已被删除");
            throw new ServiceException("对不起，您的账号：" + username + " 已被删除");
        }

        // 密码校验
        passwordService.validate(user, password);

        // 判断登录用户是否一个月未登录

        String s = passwordService.notLoginInFor30Days(userResult.getData().getSysUser().getLoginDate(), username);
        // This runs only after the password has been validated, so only a correct password can
        // reach the remote freeze inside notLoginInFor30Days. The message is set on userInfo and
        // is also thrown.
        if(StringUtil.isNotEmpty(s)){
            userInfo.setMsg(s);
            throw new ServiceException(s);
        }

        // The disabled check comes after the inactivity check, so an account frozen by that call
        // has already been rejected above.
        if (UserStatus.DISABLE.getCode().equals(user.getStatus()))
        {
            recordLogService.recordLogininfor(username, "Error", "用户已停用，请联系管理员");
            throw new ServiceException("对不起，您的账号：" + username + " 已停用");
        }

        // 判断密码是否90天未更新
        String result = passwordService.passwordNotUpdatedFor90Days(userResult.getData().getSysUser().getPassUpdate());
        // With an expired password the user is still returned, carrying the warning in msg. This
        // return skips the login-date update and the success log entry below.
        if(StringUtil.isNotEmpty(result)){
            userInfo.setMsg(result);
            return userInfo;
        }

        // 修改登录时间
        remoteUserService.loginDate(username, "inner");
        recordLogService.recordLogininfor(username, "Success", "登录成功");
        return userInfo;
    }

    /**
     * Logout only records a log entry under the given name.
     */
    public void logout(String loginName){
        recordLogService.recordLogininfor(loginName, "Logout", "退出成功");
    }
}
