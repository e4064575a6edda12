package recommend;

import java.io.Serializable;

/** A user recommended beside an article (app.article.Article.getRecommendList). */
public class RecommendItem implements Serializable {
}
