/*
 * Identifies one question by chapter, section and question indices into a Vce and resolves them
 * back to a VQuestion. selectReferences builds a list of these references from Vce.current and
 * narrows it in a fixed order. The steps are: scope and wrong-count threshold, section filter,
 * count limit, a window for the wrong-answer list, a seeded shuffle, and finally the marked,
 * unanswered or unscored filter. References can travel in a Parcel, which writes and reads the
 * three indices in the same order.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion;
import com.selmevel.android.vcelibrary.Vce;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class QReference implements Parcelable
{
    public final int chapter;
    public final int section;
    public final int question;
    
    public QReference(final int chapter, final int section, final int question)
    {
        this.chapter = chapter;
        this.section = section;
        this.question = question;
    }
    
    /**
     * The section index is used only for case-study content; otherwise it is ignored, and
     * selectReferences stores -1 there.
     */
    public final VQuestion getQuestion(final Vce vce)
    {
        return vce.isCaseStudy() ? vce.getExam(chapter).getSetLet(section).getQuestion(question)
                : vce.getExam(chapter).getQuestion(question);
    }
    
    public final String getSectionName(final Vce vce, final Context context)
    {
        String sectionName = getQuestion(vce).getSectionName();
        // A null or empty section name falls back to the localized no-section string.
        sectionName = (sectionName == null || sectionName.equals("")) ? context.getString(R.string.startvce_no_section) : sectionName;
        
        return sectionName;
    }
    
    /**
     * A chapter of -1 means every chapter, and a section of -1 means every section of the chapter.
     * With onlyvce the code walks the getSetLet entries; otherwise it reads the exam's questions
     * directly. Only questions whose wrong count is at least minWrongQuestions are collected. A
     * value of 0 for numQuestions or numWrong turns that step off, and a seed of 0 turns shuffling
     * off.
     */
    public static ArrayList selectReferences(boolean onlyvce, long seed, int chapter, int section,
            boolean onlyMarked, boolean onlyUnanswered, boolean onlyUnscored,
            int[] useSections, int numQuestions, int minWrongQuestions, int numWrong, int skipQ)
    {
        Vce vce = Vce.current;
        ArrayList refs = new ArrayList();
        ArrayList questions;
        
        if (chapter == -1)
        {
            // All
            if (onlyvce)
            {
                for (int c = 0; c < vce.getExamCount(); ++c)
                {
                    for (int s = 0; s < vce.getExam(c).getSetLetCount(); ++s)
                    {
                        for (int q = 0; q < vce.getExam(c).getSetLet(s).getQuestionCount(); ++q)
                        {
                            if (vce.getExam(c).getSetLet(s).getQuestion(q).getWrongCount() >= minWrongQuestions)
                            {
                                refs.add(new QReference(c, s, q));
                            }
                        }
                    }
                }
            }
            else
            {
                for (int c = 0; c < vce.getExamCount(); ++c)
                {
                    for (int q = 0; q < vce.getExam(c).getQuestionCount(); ++q)
                    {
                        if (vce.getExam(c).getQuestion(q).getWrongCount() >= minWrongQuestions)
                        {
                            refs.add(new QReference(c, -1, q));
                        }
                    }
                }
            }
        }
        else
        {
            // A chapter
            if (onlyvce)
            {
                if (section == -1)
                {
                    // All sections
                    for (int s = 0; s < vce.getExam(chapter).getSetLetCount(); ++s)
                    {
                        for (int q = 0; q < vce.getExam(chapter).getSetLet(s).getQuestionCount(); ++q)
                        {
                            if (vce.getExam(chapter).getSetLet(s).getQuestion(q).getWrongCount() >= minWrongQuestions)
                            {
                                refs.add(new QReference(chapter, s, q));
                            }
                        }
                    }
                }
                else
                {
                    // A section
                    for (int q = 0; q < vce.getExam(chapter).getSetLet(section).getQuestionCount(); ++q)
                    {
                        if (vce.getExam(chapter).getSetLet(section).getQuestion(q).getWrongCount() >= minWrongQuestions)
                        {
                            refs.add(new QReference(chapter, section, q));
                        }
                    }
                }
            }
            else
            {
                for (int q = 0; q < vce.getExam(chapter).getQuestionCount(); ++q)
                {
                    if (vce.getExam(chapter).getQuestion(q).getWrongCount() >= minWrongQuestions)
                    {
                        refs.add(new QReference(chapter, -1, q));
                    }
                }
            }
        }
        
        questions = new ArrayList();
        // SECTIONS
        if (useSections != null)
        {
            for (Object o : refs)
            {
                QReference ref = (QReference) o;
                for (int s = 0; s < useSections.length; ++s)
                {
                    // A reference is added once per matching entry, so a section number listed
                    // twice in useSections duplicates its questions.
                    if (useSections[s] == ref.getQuestion(vce).getSectionNr())
                    {
                        questions.add(ref);
                    }
                }
            }
            
            refs = questions;
        }
        
        // With a seed, shuffle before limiting so that a random subset is taken.
        questions = new ArrayList();
        if (numQuestions != 0)
        {
            if (seed != 0)
            {
                Collections.shuffle(refs, new Random(seed));
                // The seed is zeroed after use so the later shuffle steps are skipped and the list
                // is shuffled at most once.
                seed = 0;
            }
            
            for (Object o : refs)
            {
                QReference ref = (QReference) o;
                // The counter runs out after numQuestions refs: for example, 50 refs with
                // numQuestions 10 keep the first 10, and a negative count keeps none.
                if (numQuestions-- > 0)
                {
                    questions.add(ref);
                }
            }
            
            refs = questions;
        }
        
        questions = new ArrayList();
        if (numWrong != 0)
        {
            int pos = 0;
            for (Object o : refs)
            {
                QReference ref = (QReference) o;
                // pos is incremented before the test, so it is 1-based. A skipQ of 0 or 1 starts
                // at the first ref, and with 10 refs, skipQ 3 and numWrong 4, the refs at
                // positions 3 to 6 are kept.
                if (++pos >= skipQ && numWrong-- > 0)
                {
                    questions.add(ref);
                }
            }
            
            // Reached with a non-zero seed only when numQuestions was 0, since the limit step
            // otherwise zeroed it.
            if (seed != 0)
            {
                Collections.shuffle(questions, new Random(seed));
                seed = 0;
            }
            
            refs = questions;
        }
        
        // SEED
        if (seed != 0)
        {
            // Runs only if neither earlier step used the seed; a Random built from the same seed
            // gives the same order for the same list.
            Collections.shuffle(refs, new Random(seed));
        }
        
        questions = new ArrayList();
        // This filter runs after limiting, so the result may hold fewer than numQuestions refs; a
        // ref is kept if it passes any enabled check.
        if (onlyMarked || onlyUnanswered || onlyUnscored)
        {
            // MARKED, UNANSWERED, UNSCORED
            for (Object o : refs)
            {
                QReference ref = (QReference) o;
                VQuestion q = ref.getQuestion(vce);
                if ((onlyMarked && q.isMarked()) || (onlyUnanswered && !q.isAnswered())
                        || (onlyUnscored && !q.isScored()))
                {
                    questions.add(ref);
                }
            }
        }
        else
        {
            // With no status flag set, the list is returned unfiltered.
            questions = refs;
        }
        
        return questions;
    }
    
    // PARCELABLE STUFF
    @Override
    public int describeContents()
    {
        // Only ints are written, so no special contents are reported.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The read order in the Parcel constructor must match this write order.
        out.writeInt(chapter);
        out.writeInt(section);
        out.writeInt(question);
    }
    
    protected QReference(Parcel in)
    {
        chapter = in.readInt();
        section = in.readInt();
        question = in.readInt();
    }
    
    public static final Parcelable.Creator CREATOR = new QReferenceCreator();
}
