/*
 * Parses the "callTree" value of a JSON string into TreeNode objects and collects every
 * AttackStepInfo it builds in nodes. The constructor chooses parseNode for a single object or
 * parseNodes for an array by the value's first character. Any other shape leaves both fields
 * untouched. JSON errors are printed and swallowed, so callers must allow rootNode to stay null.
 * parseNode recurses depth-first, so nodes lists each step before its callees.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CallTreeParser {
    /**
     * Set by a parseNode call whose parent argument is null; nested callees never set it.
     */
    public TreeNode rootNode;
    public List<AttackStepInfo> nodes = new ArrayList();

    public CallTreeParser(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.getString("callTree").startsWith("[")) {
                this.parseNodes(json.getJSONArray("callTree"), (AttackStepInfo)null);
            } else if (json.getString("callTree").startsWith("{")) {
                this.parseNode(json.getJSONObject("callTree"), (AttackStepInfo)null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * parent only decides whether this node becomes rootNode. The keys methodName, returnType,
     * recursion and callees are required, and a missing one throws JSONException out of the whole
     * parse. For a root with callees A and B, where A has callee C, nodes ends as root, A, C, B.
     */
    public TreeNode parseNode(JSONObject json, AttackStepInfo parent) throws JSONException {
        if (json == null) {
            return null;
        } else {
            String methodName = json.getString("methodName");
            String returnType = json.getString("returnType");
            boolean recursion = json.getBoolean("recursion");
            AttackStepInfo info = new AttackStepInfo(methodName, returnType, recursion);
            this.nodes.add(info);
            JSONArray callees = json.getJSONArray("callees");
            ArrayList children = new ArrayList();

            int i;
            for(i = 0; i < callees.length(); ++i) {
                children.add(this.parseNode(callees.getJSONObject(i), info));
            }

            TreeNode node = new TreeNode((TreeNode)null, info, children);
            if (parent == null) {
                this.rootNode = node;
            }

            return node;
        }
    }

    public void parseNodes(JSONArray array, AttackStepInfo parent) throws JSONException {
        if (array == null) {
            return;
        }

        AttackStepInfo previous = null;

        for(int i = 0; i < array.length(); ++i) {
            // Each element's target is passed as the parent of the next element. Only the first
            // element is sure to be parsed with a null parent, so it always sets rootNode.
            previous = this.parseNode(array.getJSONObject(i), previous).target;
        }

    }
}
