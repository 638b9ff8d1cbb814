/*
 * Serializable user record passed between services, with Lombok accessors. Status and delFlag hold
 * the codes listed in UserStatus.
 */
package gz.lp.system.api.domain;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 用户对象 sys_user
 */
@Data
public class SysUser implements Serializable {
    private String userName;
    /** 密码（BCrypt） */
    private String password;
    /** 帐号状态（1停用） */
    private String status;
    /** 删除标志（2代表删除） */
    private String delFlag;
    /** 最后登录时间 */
    private Date loginDate;
    /** 密码更新时间 */
    private String passUpdate;
}
