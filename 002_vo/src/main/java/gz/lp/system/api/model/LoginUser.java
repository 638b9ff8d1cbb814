/*
 * Wraps a user record together with a message field, with Lombok accessors.
 */
package gz.lp.system.api.model;

import gz.lp.system.api.domain.SysUser;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户信息
 */
@Data
public class LoginUser implements Serializable {
    private SysUser sysUser;
    private String msg;
}
