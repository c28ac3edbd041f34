/*
 * Public, concrete entry point to the content classes; it only passes its arguments up to
 * NotifyingContent.
 */
package club.brivoza.learn.words.data.content;

import android.content.Context;

import club.brivoza.core.Language;

public final class ContentData extends NotifyingContent
{
    public ContentData(Context context, Language sourceLang, Language targetLang)
    {
        super(context, sourceLang, targetLang);
    }
}
