package weaver.hrm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weaver.conn.RecordSet;
import weaver.general.Util;

/**
 * Stand-in for the host platform's sign-in check. Sign-in is not rebuilt: the request names its
 * user in the header X-Host-User (an hrmresource id); without it, or for an unknown id, the
 * user is 1.
 */
public class HrmUserVarify {

    public static final String USER_HEADER = "X-Host-User";

    public static User getUser(HttpServletRequest request, HttpServletResponse response) {
        int uid = Util.getIntValue(request.getHeader(USER_HEADER), 1);
        RecordSet rs = new RecordSet();
        rs.executeQuery("select id, lastname from hrmresource where id = ?", uid);
        if (!rs.next()) {
            uid = 1;
            rs.executeQuery("select id, lastname from hrmresource where id = ?", uid);
            rs.next();
        }
        User user = new User(uid);
        user.setLastname(rs.getString("lastname"));
        return user;
    }
}
