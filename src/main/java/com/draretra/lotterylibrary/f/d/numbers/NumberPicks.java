package com.draretra.lotterylibrary.f.d.numbers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A question of the FAQ: string resource ids of the question, its answer and its analytics label,
 * fixed at construction, plus a growable list of string resource ids that format the answer.
 */
@SuppressWarnings("unused")
public final class NumberPicks implements Parcelable
{
    private final int    questionId;
    private final int    answerId;
    private final int    analyticsId;
    private final List<Integer> answerArgs;

    public void addAnswerArg(final int argId)
    {
        answerArgs.add(argId);
    }

    public int getAnswerId()
    {
        return answerId;
    }

    /**
     * Returns the live list, so changes made by callers show up here and in any later parcel.
     */
    public List<Integer> getAnswerArgs()
    {
        return answerArgs;
    }

    public int getQuestionId()
    {
        return questionId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The parcel constructor reads in this same order: question, answer, analytics label, then the list.
        dest.writeInt(questionId);
        dest.writeInt(answerId);
        dest.writeInt(analyticsId);
        dest.writeList(answerArgs);
    }

    public NumberPicks(final int questionId, int answerId, int analyticsId)
    {
        this.questionId = questionId;
        this.answerId = answerId;
        this.analyticsId = analyticsId;
        this.answerArgs = new ArrayList<>();
    }

    private NumberPicks(final Parcel parcel)
    {
        this.questionId = parcel.readInt();
        this.answerId = parcel.readInt();
        this.analyticsId = parcel.readInt();
        this.answerArgs = new ArrayList<>();
        parcel.readList(answerArgs, Integer.class.getClassLoader());
    }

    public static final Creator<NumberPicks> CREATOR = new Creator<NumberPicks>()
    {
        @Override
        public NumberPicks createFromParcel(final Parcel parcel)
        {
            return new NumberPicks(parcel);
        }

        @Override
        public NumberPicks[] newArray(int size)
        {
            return new NumberPicks[size];
        }
    };
}
