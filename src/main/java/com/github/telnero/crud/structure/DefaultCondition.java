/*
 * Bundles the single-column operator interfaces, from custom clauses through null checks,
 * comparisons, like, in and between with their negations, so a condition type gets all of them by
 * implementing this one interface. Condition and OnCondition both implement it with their own
 * type, so every operator returns that type for chaining.
 */
package com.github.telnero.crud.structure;

import com.github.telnero.crud.condition.Between;
import com.github.telnero.crud.condition.Diy;
import com.github.telnero.crud.condition.EqualTo;
import com.github.telnero.crud.condition.GreaterThan;
import com.github.telnero.crud.condition.GreaterThanOrEqualTo;
import com.github.telnero.crud.condition.In;
import com.github.telnero.crud.condition.IsNotNull;
import com.github.telnero.crud.condition.IsNull;
import com.github.telnero.crud.condition.LessThan;
import com.github.telnero.crud.condition.LessThanOrEqualTo;
import com.github.telnero.crud.condition.Like;
import com.github.telnero.crud.condition.NotBetween;
import com.github.telnero.crud.condition.NotEqualTo;
import com.github.telnero.crud.condition.NotIn;
import com.github.telnero.crud.condition.NotLike;

public interface DefaultCondition<C> extends Diy<C>, IsNull<C>, IsNotNull<C>,
        EqualTo<C>, NotEqualTo<C>, GreaterThan<C>, GreaterThanOrEqualTo<C>, LessThan<C>, LessThanOrEqualTo<C>,
        Like<C>, NotLike<C>, In<C>, NotIn<C>, Between<C>, NotBetween<C> {
}
