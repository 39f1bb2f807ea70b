/*
 * Holds fixed string and integer constants: relative server endpoint paths for login, phone setup,
 * call records, conferencing, customer and contact sync, fault cases, inventory and orders, plus a
 * broadcast action name, a key string, and integer sync and command codes. Nothing here is
 * computed; each value is literal text or a number. The paths carry no host and no leading slash,
 * so the server base address has to come from somewhere else. Most end in .action, but several
 * groups do not, so each text must be kept exactly as written.
 */
package com.example.service;

public class Constants {

    /**
     * Login and logoff endpoints; the logout path on the server ends in logoff.action.
     */
    public static final String HTTP_METHOD_LOGIN = "users/login.action";
    public static final String HTTP_METHOD_LOGOUT = "users/logoff.action";

    /**
     * Phone check, code and password paths under users/, except HTTP_METHOD_SEND_CODE1, which is a
     * bare path with no users/ prefix and no .action suffix.
     */
    public static final String HTTP_METHOD_CHECK_PHONE = "users/checkphone.action";
    public static final String HTTP_METHOD_SEND_CODE = "users/sendcode.action";
    public static final String HTTP_METHOD_SET_PWD = "users/setpwd.action";
    public static final String HTTP_METHOD_SEND_CODE1 = "authorize";

    /**
     * List queries and the makecall request, all under users/ with the .action suffix.
     */
    public static final String HTTP_METHOD_GET_VOICE_LIST = "users/getVoiceList.action";
    public static final String HTTP_METHOD_GET_RECOED_LIST = "users/getRecordList.action";
    public static final String HTTP_METHOD_GET_LOSS_CALL_LIST = "users/getLeakageList.action";
    public static final String HTTP_METHOD_GET_NEWMESSAGE = "users/getNewMsgList.action";
    public static final String HTTP_METHOD_CALL_BACK = "users/makecall.action";

    /**
     * The two DN precedence constants point to different paths (modifyDnPrecedence and
     * modifyDnPrecedencenw), as do HTTP_METHOD_GET_HISTROY_MSG and HTTP_METHOD_GET_MSG_HISTROY, so
     * neither pair is interchangeable.
     */
    public static final String HTTP_METHOD_TRANSFER_VOICE_MAIL = "users/transferVoiceMail.action";
    public static final String HTTP_METHOD_SET_CALL_TYPE = "users/setcalltype.action";
    public static final String HTTP_METHOD_MODIFY_DN_PRECEDENCE = "users/modifyDnPrecedence.action";
    public static final String HTTP_METHOD_MODIFY_DN_PRECEDENCE2 = "users/modifyDnPrecedencenw.action";
    public static final String HTTP_METHOD_TRANFER_PHONE = "users/tranferPhone.action";
    public static final String HTTP_METHOD_CONFERENCE = "users/conference.action";
    public static final String HTTP_METHOD_EXTENSIONID = "users/extensionstate.action";
    public static final String HTTP_METHOD_GET_SIP_CONF = "users/getsipconf.action";
    public static final String HTTP_METHOD_PERMISSIONS_LIST = "users/permissionsList.action";
    public static final String HTTP_METHOD_DO_HEARTBEAT = "users/doheartbeat.action";
    public static final String HTTP_METHOD_CHECK_ADR_VER = "users/checkadrver.action";
    public static final String HTTP_METHOD_GET_HISTROY_MSG = "users/gethistoryMsgList.action";
    public static final String HTTP_METHOD_GET_MSG_HISTROY = "users/getmsghistory.action";
    public static final String HTTP_METHOD_CHECK_VER = "users/checkversion.action";
    public static final String HTTP_METHOD_MARVERSION = "users/marversion.action";
    /**
     * Unlike the rest of the users/ group, this path has no .action suffix.
     */
    public static final String HTTP_METHOD_GROUPMEMBERS = "users/groupusers";
    public static final String HTTP_METHOD_CHECKSWITCH="interface/checkswitch.action";

    /**
     * This group uses a lowercase interface/ prefix, while HTTP_METHOD_GOTO_UPLOAD further down
     * uses Interface/ with a capital I; both spellings stay as written.
     */
    public static final String HTTP_METHOD_OBTAINZJNUM="interface/ObtainZJnum.action";
    public static final String HTTP_METHOD_GET_LANGUAGE="interface/getLanguage.action";
    public static final String HTTP_METHOD_GET_INTERPRETER_NUM="interface/getInterpreterNum.action";
    public static final String HTTP_METHOD_GET_INTERPRETER_PIC="interface/getInterpreterPic.action";
    public static final String HTTP_METHOD_DEVICE_INFO="interface/deviceInfo.action";

    /**
     * Endpoints under the message/ prefix; sync_lient is the exact path text.
     */
    public static final String HTTP_METHOD_ESSENTIAL = "message/essential.action";

    public static final String HTTP_METHOD_SYNCLIENT ="message/sync_lient.action";

    public static final String HTTP_METHOD_HISTORICAL_TRAFFIC = "message/historical_traffic.action";

    public static final String HTTP_METHOD_UPDATECUS ="message/updatecus.action";

    public static final String HTTP_METHOD_UPDATECON ="message/updatecon.action";

    public static final String HTTP_METHOD_QUERYNICK_HEAD ="message/querynick_head.action";

    /**
     * These two sit among the message/ constants but use the users/ prefix.
     */
    public static final String HTTP_METHOD_RETON_LINE ="users/retonlineSe.action";

    public static final String HTTP_METHOD_PLAYCALL ="users/playcall.action";

    /**
     * Delete, sync, backup and insert operations, all under message/.
     */
    public static final String HTTP_METHOD_DELETECUS ="message/deletecus.action";

    public static final String HTTP_METHOD_DELETECON ="message/deletecon.action";
    public static final String HTTP_METHOD_SYNC_CUS ="message/sync_cus.action";
    public static final String HTTP_METHOD_SYNC_CON ="message/sync_con.action";
    public static final String HTTP_METHOD_BACKUP_RECORD ="message/backup_record.action";
    public static final String HTTP_METHOD_SYNC_RECORD ="message/sync_record.action";
    /**
     * Conference endpoints share the confer_call/ prefix, and their constant names drop the
     * HTTP_METHOD_ part.
     */
    public static final String HTTP_BACK_LOAD_CONFER ="confer_call/backloadconfer.action";
    public static final String HTTP_SYNC_CONFER_CALL ="confer_call/sync_confer_call.action";
    public static final String HTTP_CONFER_CONFER_STATUS ="confer_call/conferstatus.action";
    public static final String HTTP_EXIT_CONFER ="confer_call/exitconfer.action";

    public static final String HTTP_START_CALL_MOB ="confer_call/start_call_mob.action";

    public static final String HTTP_RELCONFER_CALL ="confer_call/relconfer_call.action";

    public static final String HTTP_ADD_CIBFERSIB ="confer_call/addconferson.action";

    public static final String HTTP_METHOD_BACKUP_LOAD ="message/backUpload.action";
    public static final String HTTP_METHOD_BACKUPLIENT ="message/backup_lient.action";

    public static final String HTTP_METHOD_INSERTCUS="message/insertcus.action";

    /**
     * Case, store, inventory and order endpoints use a separate path style with no .action suffix;
     * inventory/categories/equipments nests under the categories path.
     */
    public static final String HTTP_METHOD_CASE_GET = "cases/query";
    public static final String HTTP_METHOD_CASE_SHOW = "cases/detail";
    public static final String HTTP_METHOD_CASE_OPERATIONS = "cases/operations";
    public static final String HTTP_METHOD_CASE_CREATE = "cases/create";
    public static final String HTTP_METHOD_CASE_ASSIGN = "cases/assign";
    public static final String HTTP_METHOD_CASE_CONFIRM = "cases/confirm";
    public static final String HTTP_METHOD_CASE_FINISH = "cases/finish";
    public static final String HTTP_METHOD_CASE_CLOSE = "cases/close";

    public static final String HTTP_METHOD_STORE_GET = "stores";
    public static final String HTTP_METHOD_CATEGORIES_GET = "inventory/categories";
    public static final String HTTP_METHOD_EQUIPMENTS_GET = "inventory/categories/equipments";
    public static final String HTTP_METHOD_EQUIPMENTS_QUERY = "inventory/equipments";

    public static final String HTTP_METHOD_ORDER_GET = "orders/query";
    public static final String HTTP_METHOD_ORDER_CREATE = "orders/create";
    public static final String HTTP_METHOD_ORDER_DELIVER = "orders/deliver";
    public static final String HTTP_METHOD_ORDER_CONFIRM = "orders/confirm";



    /**
     * Endpoints under Asyn/agentManage/, with a capitalised first segment.
     */
    public static final String HTTP_METHOD_INIT_AGENT_STATUS = "Asyn/agentManage/initAgentStatus.action";
    public static final String HTTP_METHOD_GET_MESSAGE = "Asyn/agentManage/getMessage.action";
    public static final String HTTP_METHOD_SEND_MESSAGE = "Asyn/agentManage/sendMessage.action";
    public static final String  HTTP_METHOD_AGENT_OUT= "Asyn/agentManage/agentOut.action";

    public static final String HTTP_METHOD_GOTO_UPLOAD = "Interface/messageUpload/gotoUpload.action";
    /**
     * Action name for a broadcast Intent; it is a package-qualified string, not a server path.
     */
    public static final String SYNC_ACTION = "com.channelsoft.fastmail.SYNC_ACTION";

    /**
     * Plain key text "command", with no path or prefix.
     */
    public static final String _COMMAND = "command";

    /**
     * Sync selectors numbered 0 to 6, each distinct; SYNC_ALL takes 0 and the single-kind
     * selectors follow from 1.
     */
    public static final int SYNC_ALL = 0;
    public static final int SYNC_FAULTCASE = 1;
    public static final int SYNC_FAULTOPERATION = 2;
    public static final int SYNC_CATEGORY = 3;
    public static final int SYNC_STORE = 4;
    public static final int SYNC_INVENTORY = 5;
    public static final int SYNC_ORDER = 6;

    /**
     * Kept at 100, outside the 0 to 6 sync range, so it cannot equal any sync selector value.
     */
    public static final int COMMAND_REPORT_FAULT = 100;
}
