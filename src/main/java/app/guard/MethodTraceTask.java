package app.guard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;
import com.ixnetec.sdk.xutils.common.util.MD5;
import com.ixnetec.sdk.xutils.db.sqlite.WhereBuilder;
import com.ixnetec.sdk.xutils.db.table.DbModel;
import com.ixnetec.sdk.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class MethodTraceTask extends AbsTask<String> {
    final public ReportCenter reporter;
    final public List stacks;

    public MethodTraceTask(ReportCenter reporter, List steps) {
        this.reporter = reporter;
        this.stacks = steps;
    }

    @Override
    public String doBackground() {
        try {
            Context context = WxgzHellper.getInstance().getContext();
            if(context==null)return null;
            if(!PayloadUtils.isNetworkAvailable(context))return null;

            List<MethodTraceEntry> traceList = new ArrayList<MethodTraceEntry>(this.stacks);

            //计算md5
            for (MethodTraceEntry stackFrame : traceList) {
                String trace = stackFrame.stackTraceToString();
                if(trace!=null)stackFrame.message = MD5.md5(stackFrame.processName+stackFrame.tag+trace);
            }

            PackageManager p = context.getPackageManager();
            String versionStr = p.getPackageInfo(context.getPackageName(), 0).versionName;

            List<String> md5List = new ArrayList<String>();
            for(int index=0,size=traceList.size();index<size;index++){
                if(traceList.get(index).message!=null){
                    md5List.add(traceList.get(index).message);
                }
            }
            WhereBuilder b = WhereBuilder.b("c_version","=",versionStr);
            b.and("c_md","IN",md5List);
            List<DbModel> models = WxgzHellper.getDb().selector(StackRecord.class).select("c_name", "c_md",
                    "c_version").where(b).findAll();
            if(models!=null && !models.isEmpty()){
                for(int i=0;i<models.size();i++){
                    String name = models.get(i).getString("c_md");
                    if(name!=null){
                        for(int j=0;j<traceList.size();j++){
                            MethodTraceEntry trace = traceList.get(j);
                            if(name.equals(trace.message)){
                                trace.message = null;
                                trace.stackTrace = null;
                            }
                        }
                    }
                }
            }

            List<StackRecord> records = new ArrayList<StackRecord>();
            for(int index=0,size=traceList.size();index<size;index++){
                StackRecord stackRecord = null;
                MethodTraceEntry frame = traceList.get(index);
                if(!TextUtils.isEmpty(frame.message)){
                    stackRecord = new StackRecord();
                    stackRecord.stackMd5 = frame.message;
                    stackRecord.app_version = versionStr;
                    stackRecord.methodName = frame.tag;
                    records.add(stackRecord);
                }
            }
            if(!records.isEmpty()){
                //Save md5 to db
                try {
                    WxgzHellper.getDb().save(records);
                }catch (DbException e) {
                }
            }

            SpeedRequest request = new SpeedRequest();
            List<MethodTraceEntry> attackSteps = new ArrayList<MethodTraceEntry>();
            for(int index=0,size=traceList.size();index<size;index++){
                MethodTraceEntry frame = traceList.get(index);
                if(frame.stackTrace!=null)attackSteps.add(frame);
            }
            if(!attackSteps.isEmpty()){
                request.attackSteps = attackSteps;

                PayloadUtils.fillDeviceInfo(context, request, null);
                String appKey = WxgzHellper.getInstance().getAppkey();
                JSONObject json = new JSONObject();
                try {
                    //追加公用字段
                    if (appKey == null) {
                        json.put("appKey","");
                    } else {
                        json.put("appKey",appKey);
                    }
                    PayloadUtils.putDeviceInfo(json, request);
                    json.remove("cpuUseRatio");
                    json.remove("memoryUseRatio");
                    json.remove("battery");
                    JSONArray attacks = new JSONArray();
                    if(request.attackSteps!=null){
                        for(int i=0;i<request.attackSteps.size();i++){
                            MethodTraceEntry step = (MethodTraceEntry) request.attackSteps.get(i);
                            JSONObject attacksJson = new JSONObject();

                            String attackDate = String.valueOf(step.timestamp);
                            if(attackDate==null){
                                attacksJson.put("callTime","");
                            }else{
                                attacksJson.put("callTime",attackDate);
                            }
                            String tagStr = step.processName;
                            if(tagStr==null){
                                attacksJson.put("sdkFlagName","");
                            }else{
                                attacksJson.put("sdkFlagName",tagStr);
                            }
                            String appVersion = step.packageName;
                            if(appVersion==null){
                                attacksJson.put("sdkPermCode","");
                            }else{
                                attacksJson.put("sdkPermCode",appVersion);
                            }
                            String opType = step.tag;
                            if(opType==null){
                                attacksJson.put("methodName","");
                            }else{
                                attacksJson.put("methodName",opType);
                            }
                            String opDesc = step.stackTraceToString();
                            if(opDesc==null){
                                attacksJson.put("methodStack","");
                            }else{
                                attacksJson.put("methodStack",opDesc);
                            }

                            attacks.put(attacksJson);
                        }
                    }
                    json.put("spuList", attacks);

                } catch (JSONException e) {
                }
                String sin = json.toString();
                String result = null;
                if(sin!=null){
                    result = PayloadUtils.encode(sin);
                }
                if(result==null)return null;

                return result;
            }

            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onSuccess(String s) {
        if(!TextUtils.isEmpty(s)){
            ReportCenter.Holder.INSTANCE.uploadAsync(57,s);
        }else{
            SdkLogger.logDebug(ReportCenter.TAG,"request checkSpeed data is null");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLogger.logThrowable(ex);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
