/*
 * Holds the three lists for an AI assistant page: question/answer entries, recommended questions
 * and extended functions. Each list is kept twice, once as a ListData in SavedStateHandle under
 * its own key and once as a public Compose snapshot list. At construction each snapshot list is
 * built from whatever the handle already holds. getPageData then rebuilds all three from
 * hard-coded data. Each loader wraps its items in a ListData and passes it to a setter, which
 * copies the items, stores the new ListData under the key and replaces the public property with a
 * fresh snapshot list. The properties are plain vars, so callers must read them again after
 * getPageData to see the replaced lists.
 */
package com.galdeza.providence.viewmodel

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.galdeza.data.net.bean.AIAssistantQAData
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.R

class AIAssistantViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * getStateFlow gives the value saved under "qaList", or a default-constructed ListData if
     * nothing is saved. Only its current value is read, once, when the property below is
     * initialised.
     */
    private val _qAList =
        savedStateHandle.getStateFlow("qaList", ListData<AIAssistantQAData>())
    /**
     * Null when the saved ListData has a null list. Later writes to the handle do not update this
     * property; only setQAList reassigns it.
     */
    var qAList: SnapshotStateList<AIAssistantQAData>? = _qAList.value.list?.toMutableStateList()

    /**
     * Same pattern as the question/answer list, under the "recommendQuestionList" key.
     */
    private val _recommendQuestionList =
        savedStateHandle.getStateFlow("recommendQuestionList", ListData<RecommendQuestion>())
    var recommendQuestionList: SnapshotStateList<RecommendQuestion>? =
        _recommendQuestionList.value.list?.toMutableStateList()

    /**
     * Same pattern again, under the "extendedFunctionList" key.
     */
    private val _extendedFunctionList =
        savedStateHandle.getStateFlow("extendedFunctionList", ListData<ExtendedFunction>())
    var extendedFunctionList: SnapshotStateList<ExtendedFunction>? =
        _extendedFunctionList.value.list?.toMutableStateList()

    /**
     * The three loaders are independent, so their order does not matter. Calling this again
     * replaces every list, which drops any items added through addQAItem since the last load.
     */
    fun getPageData() {
        loadQAList()
        loadRecommendQuestionList()
        getExtendFunctionList()
    }

    //======================================== 问答
    private fun loadQAList() {
        // Two fixed entries, the first built with true and the second with false; the long text is
        // kept exactly as one literal joined with `+`.
        val list = listOf(
            AIAssistantQAData(true, "怎样实现Android项目的自动化编译与发布至云存储？"),
            AIAssistantQAData(
                false,
                "要实现Android项目的自动化编译与发布至云存储，我们可以使用`pipenv`（或`pipenv-venv`）来管理虚拟环境，并结合`fabric`库进行远程操作。以下是一个基本的步骤和示例代码：\n" +
                        "\n" +
                        "### 步骤 1: 安装必要的工具\n" +
                        "首先确保你的环境中安装了Python、pipenv 和 fabric。\n" +
                        "\n" +
                        "```bash\n" +
                        "pip install pipenv fabric\n" +
                        "```\n" +
                        "\n" +
                        "### 步骤 2: 创建项目并初始化虚拟环境\n" +
                        "\n" +
                        "创建一个新的Python项目目录，并使用 `pipenv` 初始化它：\n" +
                        "\n" +
                        "```bash\n" +
                        "mkdir android_project\n" +
                        "cd android_project\n" +
                        "pipenv --python 3.8 # 根据你的需求选择Python版本\n" +
                        "pipenv install\n" +
                        "```\n" +
                        "\n" +
                        "### 步骤 3: 添加依赖和脚本\n" +
                        "\n" +
                        "在 `Pipfile` 中添加必要的依赖，例如用于Android开发的库（如 `android-sdk` 或 `android-studio`），并创建一个用于编译和发布应用的脚本。\n" +
                        "\n" +
                        "```bash\n" +
                        "# Pipfile\n" +
                        "[[source]]\n" +
                        "url = \"https://pypi.org/simple\"\n" +
                        "verify_ssl = true\n" +
                        "name = \"pypi\"\n" +
                        "\n" +
                        "[packages]\n" +
                        "pipenv-venv = \"*\"\n" +
                        "fabric = \"*\"\n" +
                        "python-dateutil = \"*\"\n" +
                        "android-sdk = \"==42.0.1\" # 根据实际需要选择版本\n" +
                        "\n" +
                        "[[source]]\n" +
                        "url = \"https://developer.android.com/studio/packaging-tools/index.html\"\n" +
                        "verify_ssl = true\n" +
                        "name = \"android-studio\"\n" +
                        "\n" +
                        "[dev-packages]\n" +
                        "\n" +
                        "[requires]\n" +
                        "python_version = \"3.8\"\n" +
                        "```\n" +
                        "\n" +
                        "### 步骤 4: 编写自动化脚本\n" +
                        "\n" +
                        "创建一个 `deploy.py` 脚本来执行编译和发布操作。假设你已经将应用打包为 `.apk` 文件，并且需要将其上传到云存储服务（如AWS S3）。\n" +
                        "\n" +
                        "```python\n" +
                        "import os\n" +
                        "from fabric import Connection, task\n" +
                        "from datetime import datetime\n" +
                        "\n" +
                        "@task\n" +
                        "def deploy_to_s3(c):\n" +
                        "    # 你的S3 bucket信息和权限设置\n" +
                        "    bucket_name = 'your-bucket-name'\n" +
                        "    aws_access_key_id = 'your-access-key-id'\n" +
                        "    aws_secret_access_key = 'your-secret-access-key'\n" +
                        "\n" +
                        "    # 获取当前时间作为文件名的一部分\n" +
                        "    timestamp = datetime.now().strftime('%Y%m%d%H%M%S')\n" +
                        "\n" +
                        "    # 上传到S3的文件路径\n" +
                        "    s3_file_path = f'path/to/your/app/{timestamp}.apk'\n" +
                        "    \n" +
                        "    # 使用Fabric执行命令行操作\n" +
                        "    c.run(f\"aws s3 cp path/to/local/apk-file {s3_file_path} --profile your-profile --access-key-id {aws_access_key_id} --secret-access-key {aws_secret_access_key}\")\n" +
                        "\n" +
                        "# 连接到你的服务器或云环境（假设你已经配置了SSH密钥）\n" +
                        "c = Connection('your-server-ip', user='your-username')\n" +
                        "\n" +
                        "deploy_to_s3(c)\n" +
                        "```\n" +
                        "\n" +
                        "### 步骤 5: 配置Fabric\n" +
                        "\n" +
                        "确保在 `~/.fabricrc` 文件中正确配置了AWS CLI的访问信息：\n" +
                        "\n" +
                        "```bash\n" +
                        "[config]\n" +
                        "default.profile=your-profile\n" +
                        "default.access_key_id=your-access-key-id\n" +
                        "default.secret_access_key=your-secret-access-key\n" +
                        "```\n" +
                        "\n" +
                        "### 步骤 6: 运行脚本\n" +
                        "\n" +
                        "使用 `pipenv run deploy.py` 来执行部署脚本。\n" +
                        "\n" +
                        "请注意，这只是一个基本示例。实际应用中可能需要更复杂的错误处理、权限管理以及与Android开发工具的集成（如通过ADB命令进行编译和打包）。此外，确保在生产环境中使用安全的方法来存储敏感信息，并遵循最佳实践以保护你的代码和数据。"
            )
        )
        // Only list is passed, so pageNum, nextPage and hasNextPage take ListData's defaults, and
        // setQAList copies them through unchanged.
        setQAList(ListData<AIAssistantQAData>(list = list))
    }

    private fun setQAList(data: ListData<AIAssistantQAData>) {
        // Copying into a new mutable list keeps the stored ListData separate from the caller's
        // list. A null list becomes an empty one here, so qAList is never null after this setter
        // runs.
        val list = mutableListOf<AIAssistantQAData>()
        data.list?.let {
            list.addAll(it)
        }
        val listData = ListData<AIAssistantQAData>(
            data.pageNum,
            data.nextPage,
            data.hasNextPage,
            list
        )
        // Setting through the handle updates the StateFlow read above and keeps the value across
        // process recreation. SavedStateHandle throws if ListData is not a type a Bundle can hold.
        savedStateHandle["qaList"] = listData
        // toMutableStateList copies again, so the snapshot list and the saved ListData are
        // separate. Edits to one never reach the other.
        qAList = listData.list?.toMutableStateList()
    }

    /**
     * Does nothing while qAList is null, which is the case before any setQAList call if nothing
     * was saved with a non-null list. The item goes only into the snapshot list; the value saved
     * under "qaList" keeps what setQAList last stored.
     */
    fun addQAItem(item: AIAssistantQAData) {
        qAList?.add(item)
    }

    //======================================== 推荐问题
    private fun loadRecommendQuestionList() {
        // Thirteen fixed question texts, turned into RecommendQuestion objects in the same order.
        val list = listOf(
            "请播报今日科技圈新鲜事",
            "重感情的朋友圈文案",
            "帮我生成一篇工作总结模版",
            "如何调理失眠",
            "中药减肥方法？",
            "针灸能治腰痛吗？",
            "《追风筝的人》-卡勒德·胡赛尼",
            "《挪威的森林》-村上春树",
            "每晚九点读本书，让一天更加充实快乐",
            "双鱼座今日运势如何？",
            "射手座有啥特点？",
            "狮子座下周运势怎么样？",
            "帮我写个文案"
        )
        // Each string becomes one RecommendQuestion, so the list has exactly as many items as
        // texts.
        val recommendQuestionList =
            list.map { RecommendQuestion(it) }.toList()
        setRecommendQuestionList(ListData<RecommendQuestion>(list = recommendQuestionList))
    }

    /**
     * Mirrors setQAList: it copies the items, stores the ListData under "recommendQuestionList",
     * then rebuilds the snapshot list. A null input list ends as an empty, non-null list.
     */
    private fun setRecommendQuestionList(data: ListData<RecommendQuestion>) {
        val list = mutableListOf<RecommendQuestion>()
        data.list?.let {
            list.addAll(it)
        }
        val listData = ListData(
            data.pageNum,
            data.nextPage,
            data.hasNextPage,
            list
        )
        savedStateHandle["recommendQuestionList"] = listData
        recommendQuestionList = listData.list?.toMutableStateList()
    }

    //======================================== 扩展功能
    private fun getExtendFunctionList() {
        // Two entries. The first passes null as its third argument. The second nests
        // TypeClassification, then TypeData, then RequirementClassification, then a list of
        // Requirement. Only the first Requirement under the first TypeData has values; every other
        // Requirement gets an empty list.
        val list = listOf(
            ExtendedFunction(R.drawable.meihua, "图片生成", null),
            ExtendedFunction(
                R.drawable.bianji, "帮我写作", TypeClassification(
                    type = "类型",
                    typeList = listOf(
                        TypeData(
                            title = "文章",
                            requirementClassification = RequirementClassification(
                                requirement = "要求",
                                requirementList = listOf(
                                    Requirement("写作风格", listOf("简洁", "正式", "生动", "幽默", "高情商", "口语化")),
                                    Requirement("长度", emptyList()),
                                    Requirement("语言", emptyList()),
                                )
                            )
                        ), TypeData(
                            title = "作文",
                            requirementClassification = RequirementClassification(
                                requirement = "要求",
                                requirementList = listOf(
                                    Requirement("文体", emptyList()),
                                    Requirement("教育阶段", emptyList()),
                                    Requirement("字数", emptyList()),
                                    Requirement("语言", emptyList())
                                )
                            )
                        )
                    )
                )
            ),
        )
        // As with the other loaders, only list is set, and the paging fields keep ListData's
        // defaults.
        setExtendedFunctionList(ListData<ExtendedFunction>(list = list))
    }

    /**
     * Mirrors setQAList for the "extendedFunctionList" key. Afterwards extendedFunctionList holds
     * a copy that is separate from the saved ListData.
     */
    private fun setExtendedFunctionList(data: ListData<ExtendedFunction>) {
        val list = mutableListOf<ExtendedFunction>()
        data.list?.let {
            list.addAll(it)
        }
        val listData = ListData(
            data.pageNum,
            data.nextPage,
            data.hasNextPage,
            list
        )
        savedStateHandle["extendedFunctionList"] = listData
        extendedFunctionList = listData.list?.toMutableStateList()
    }

}
